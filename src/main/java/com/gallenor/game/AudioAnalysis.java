/*
 * Decodes MP3 files with libGDX's Mpg123Decoder for two uses. analyzeMP3FilePerParts reads the
 * file in fixed chunks and hands each one to processArray, which splits it into windows sized by
 * the difficulty's note rate and records the time in seconds of each window peak above 10000.
 * playDecodedFile instead streams decoded samples to an AudioDevice on a daemon thread, and the
 * static decoder field lets a newer playback stop an older one.
 */
package com.gallenor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.AudioDevice;
import com.badlogic.gdx.audio.io.Mpg123Decoder;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.gallenor.Config;
import com.gallenor.MyGame;

import java.io.File;
import java.util.Arrays;

public class AudioAnalysis {

    /**
     * Decoder of the latest playback; volatile so a running playback thread sees it replaced.
     */
    static volatile Mpg123Decoder decoder;
    static AudioDevice device;
    File soundFile;
    public float songLenght;
    float timeFrequency;

    int cantChannels; //stereo or mono tracks?
    int maxFrequency;

    int window = 11025;
    int sampleRate;


    /**
     * Reads one frame of 16-bit PCM, two bytes per channel, into one double per channel;
     * big-endian 0x01, 0x02 gives 258.
     */
    public double[] convertByteToDouble(byte[] bytes, boolean isBigEndian, int numChannels) {
        // PCM to double []
        double[] output = new double[numChannels];
        for (int j = 0; j < numChannels * 2; j += 2) {
            byte b1 = bytes[j];
            byte b2 = bytes[j + 1];

            // The low byte is unsigned, the high byte carries the sign.
            int value;
            if (isBigEndian) {
                value = (b1 << 8) + (b2 & 0xFF);
            } else {
                value = (b1 & 0xFF) + (b2 << 8);
            }
            output[j/2] = (double) value;
        }

        return output;
    }

    public void processArray(Array<Float> result, short[] array, int auxAddition){
        //divide the window based on the difficulty level
        int stepSize;
        // Window length in frames is the sample rate over the difficulty's note rate; at 44100 Hz
        // a note rate of 4 would give 11025.
        if(MyGame.getDifficultySetting().getDifficulty() == Config.enumDifficultySettings.EASY){
            stepSize = sampleRate / Config.noteRateEasy;
        }else if(MyGame.getDifficultySetting().getDifficulty() == Config.enumDifficultySettings.NORMAL){
            stepSize = sampleRate / Config.noteRateMedium;
        }else{
            stepSize = sampleRate / Config.noteRateHard;
        }
        int index = 1;

        short max1 = 0;
        short max2 = 0;
        float maxTime1 = 0;
        float maxTime2 = 0;

        // even flips on every pass, so max1 follows even indices and max2 odd ones; in interleaved
        // stereo these are the two channels.
        boolean even = true;
        // The pass after the last sample closes the buffer's last window.
        for(int i = 0; i <= array.length;  i++){

            // Negative samples are zeroed in the caller's array, so only positive peaks count.
            if(i < array.length && array[i] < 0){
                array[i] = 0;
            }

            if(i < array.length && (i / cantChannels ) < stepSize * index){
                if(even){
                    if(max1 < array[i]){
                        max1 = array[i];
                        // Frame index plus the chunk offset, in seconds: stereo at 44100 Hz with
                        // auxAddition 2 and i 44100 gives (88200 + 44100) / 2 / 44100 = 1.5 s.
                        maxTime1 = (float)(sampleRate * auxAddition + i) / cantChannels / sampleRate;
                    }
                }else{
                    if(max2 < array[i]){
                        max2 = array[i];
                        maxTime2 = (float)(sampleRate * auxAddition  + i) / cantChannels / sampleRate;
                    }
                }
            }else{
                // The sample that closes a window is not measured. Windows restart at index 1 on
                // each call.
                short max = 0;
                float maxTime = 0;
                //se encontro el maximo del periodo
                if(max1 > max2){
                    max = max1;
                    maxTime = maxTime1;
                } else{
                    max = max2;
                    maxTime = maxTime2;
                }

                //significa que se paso el periodo y se encontro un maximo
                if(max > 10000){
                    result.add(maxTime);
                }
                index++;
                max1 = 0;
                max2 = 0;
            }			
            even = !even;
        }
    }

    public Array<Float> analyzeMP3FilePerParts(final String path){		
        Gdx.app.log(this.getClass().getName(), "Starting analysis");
        FileHandle fH = Gdx.files.absolute(path);
        // This local decoder shadows the static field, so analysis never stops a playback.
        Mpg123Decoder decoder = new Mpg123Decoder(fH);

        Gdx.app.log(this.getClass().getName(), "Mp3 Properties: Sample Rate: " + decoder.getRate() + " | Length: " + decoder.getLength());

        sampleRate = decoder.getRate();
        cantChannels = decoder.getChannels();

        songLenght = decoder.getLength();
        // sampleRate * 2 shorts hold one second of stereo or two of mono, which the aux += 2 step
        // and the channel division in processArray both rely on.
        short[] array = new short[sampleRate * 2];

        Array<Float> times = new Array<Float>();
        int aux = 0;
        int read;

        while( (read = decoder.readSamples(array, 0, array.length)) > 0){
            // A last, shorter read leaves silence, not the previous read's samples, after it.
            Arrays.fill(array, read, array.length, (short) 0);
            processArray(times, array, aux);
            aux += 2;
        }

        decoder.dispose();

        return times;
    }	


    public static void playDecodedFile(final String path) {
        FileHandle fH = Gdx.files.absolute(path);
        // A playback still running sees its decoder replaced, stops and disposes its own decoder
        // and device.
        final Mpg123Decoder playing = decoder = new Mpg123Decoder(fH);
        if(Config.DEBUG){
            Gdx.app.log("AudioAnalysis", "Mp3 Properties: Sample Rate: " + decoder.getRate() + " | Length: " + decoder.getLength());
        }		

        final AudioDevice out = device = Gdx.audio.newAudioDevice(playing.getRate(), playing.getChannels() == 1);
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                int sample;
                short[] array = new short[2048];
                while (decoder == playing && (sample = playing.readSamples(array, 0, array.length)) > 0) {
                    if(Config.DEBUG){
                        System.out.println("Read samples: "+sample);
                    }
                    // Writes only the count just read, so a short last read plays no stale
                    // samples.
                    out.writeSamples(array, 0, sample);
                }
                playing.dispose();
                out.dispose();
            }
        });
        // Daemon, so an unfinished playback does not keep the JVM running.
        t.setDaemon(true);
        t.start();
    }
}
