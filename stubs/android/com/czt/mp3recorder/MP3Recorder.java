// Stand-in for com.czt.mp3recorder.MP3Recorder (AudioRecord + native LAME MP3 encoder, not served):
// it records the microphone with AudioRecord into the file as 16-bit mono PCM in a WAV container,
// which MediaPlayer plays whatever the file is named. Only the members the app calls.
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** Records the microphone into one file; each start overwrites it. */
public class MP3Recorder {

    private static final int SAMPLE_RATE = 16000;
    private static final int HEADER_SIZE = 44;
    private static final int BYTE_RATE = SAMPLE_RATE * 2;

    private final File file;
    private volatile boolean recording;
    private AudioRecord audioRecord;
    private RandomAccessFile output;
    private Thread thread;
    private long dataSize;

    public MP3Recorder(File file) {
        this.file = file;
    }

    /**
     * Starts recording; does nothing while already recording.
     *
     * @throws IOException when the microphone or the file can't be opened
     */
    public synchronized void start() throws IOException {
        if (recording) {
            return;
        }
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("can't create " + parent);
        }
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        final int bufferSize = Math.max(minBuffer, SAMPLE_RATE / 5 * 2);
        AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (RuntimeException e) {
            throw new IOException("microphone not available", e);
        }
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            throw new IOException("microphone not available");
        }
        output = new RandomAccessFile(file, "rw");
        output.setLength(0);
        output.write(new byte[HEADER_SIZE]);
        dataSize = 0;
        try {
            record.startRecording();
        } catch (RuntimeException e) {
            record.release();
            output.close();
            throw new IOException("microphone not available", e);
        }
        audioRecord = record;
        final AudioRecord source = record;
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                long start = System.nanoTime();
                while (recording) {
                    int read = source.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        try {
                            output.write(buffer, 0, read);
                            dataSize += read;
                        } catch (IOException e) {
                            recording = false;
                        }
                    } else if (read < 0) {
                        recording = false;
                    }
                    // read blocks until the microphone has the samples; a source that answers at
                    // once (no microphone) is held to real time all the same
                    long aheadMillis = dataSize * 1000 / BYTE_RATE - (System.nanoTime() - start) / 1000000;
                    if (aheadMillis > 0) {
                        try {
                            Thread.sleep(aheadMillis);
                        } catch (InterruptedException e) {
                            recording = false;
                        }
                    }
                }
            }
        }, "MP3Recorder");
        thread.start();
    }

    /** Stops recording and closes the file. */
    public synchronized void stop() {
        if (audioRecord == null) {
            return;
        }
        recording = false;
        try {
            thread.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        try {
            audioRecord.stop();
        } catch (RuntimeException ignored) {
        }
        audioRecord.release();
        audioRecord = null;
        try {
            writeHeader();
            output.close();
        } catch (IOException ignored) {
        }
    }

    /** Whether a recording was started and not stopped yet. */
    public synchronized boolean isRecording() {
        return audioRecord != null;
    }

    private void writeHeader() throws IOException {
        byte[] header = new byte[HEADER_SIZE];
        put(header, 0, "RIFF");
        putInt(header, 4, (int) (36 + dataSize));
        put(header, 8, "WAVE");
        put(header, 12, "fmt ");
        putInt(header, 16, 16);
        putShort(header, 20, 1);
        putShort(header, 22, 1);
        putInt(header, 24, SAMPLE_RATE);
        putInt(header, 28, BYTE_RATE);
        putShort(header, 32, 2);
        putShort(header, 34, 16);
        put(header, 36, "data");
        putInt(header, 40, (int) dataSize);
        output.seek(0);
        output.write(header);
    }

    private static void put(byte[] b, int at, String s) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
        b[at + 2] = (byte) (v >> 16);
        b[at + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
    }
}
