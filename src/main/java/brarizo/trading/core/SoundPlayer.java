/*
 * Plays one preloaded audio clip on a background thread on request. The constructor loads the file
 * into a Clip once. play() adds a request to a shared queue and wakes the thread, and run() serves
 * it by restarting the clip from frame zero, sleeping for the clip's length, then dropping
 * requests queued meanwhile. The thread must be started before requests are served.
 */
package brarizo.trading.core;

import java.io.File;
import java.util.Vector;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoundPlayer extends Thread {

    private String fileName;
    private Clip clip;
    private Vector queue = new Vector();
    private long durationMillis = 0;
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    public SoundPlayer(String fileName) {
        this.fileName = fileName;

        this.loadClip();
    }

    private void loadClip() {

        try {
            AudioInputStream audioInputStream;

            audioInputStream = AudioSystem.getAudioInputStream(new File(fileName));
            try {
                clip = AudioSystem.getClip();
                clip.open(audioInputStream);
            } finally {
                audioInputStream.close();
            }
            // Microseconds divided by 1000 give the sleep time, so a 2,500,000 µs clip sleeps 2500
            // ms. Load failures are only logged.
            durationMillis = clip.getMicrosecondLength() / 1000L;

        } catch (Exception e) {
            logger.error(TradeUtils.stackTraceToString(e));
        }
    }

    @Override
    public void run() {

        while (true) {
            try {
                if (queue.isEmpty()) {
                    synchronized (queue) {
                        try {
                            // Checked again under the lock, so a request added between the outer
                            // check and the lock doesn't leave the thread waiting.
                            if (queue.isEmpty()) {
                                queue.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            logger.error(TradeUtils.stackTraceToString(e));
                        }
                    }
                } else {
                    queue.remove(0);
                    clip.setFramePosition(0);
                    clip.start();
                    try {
                        sleep(durationMillis);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        logger.error(TradeUtils.stackTraceToString(e));
                    }
                    // Clearing after the sleep collapses overlapping play() calls into the one
                    // playback.
                    queue.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
                logger.error(TradeUtils.stackTraceToString(e));
            }
        }
    }

    public void play() {
        queue.add("play");

        synchronized (queue) {
            queue.notify();
        }
    }
}
