/*
 * First link of a startup chain: it pauses about 500 ms and then queues StartupStep2Runnable on
 * the Swing event thread. Any exception, including an interrupt, prints its trace and stops the
 * chain.
 */
package brarizo.application;

import javax.swing.SwingUtilities;

class DelayedStartRunnable
    implements Runnable
{
    final UIMasterDocking master;

    DelayedStartRunnable(UIMasterDocking master)
    {
        this.master = master;
    }

    @Override
    public void run()
    {
        try
        {
            // wait needs this object's monitor, or it throws IllegalMonitorStateException.
            synchronized(this)
            {
                wait(500L);
            }
            SwingUtilities.invokeLater(new StartupStep2Runnable(this));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
