/*
 * Last link of the startup chain, queued onto the Swing event thread. It pauses about 500 ms and
 * then sets UIMasterDocking.loaded to true, even if the wait was interrupted.
 */
package brarizo.application;

class StartupFlagRunnable
    implements Runnable
{
    final StartupStep3Runnable previous;

    StartupFlagRunnable(StartupStep3Runnable previous)
    {
        this.previous = previous;
    }

    @Override
    public void run()
    {
        synchronized(this)
        {
            try
            {
                wait(500L);
            }
            catch(InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
            }
        }
        UIMasterDocking.loaded = true;
    }
}
