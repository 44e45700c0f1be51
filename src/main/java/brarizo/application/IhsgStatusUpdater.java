/*
 * Runnable that writes one IHSG summary line to the master's volume label. For volume "10", value
 * "20" and frequency "30", the label reads "IHSG Vol [ 10 ] Val[ 20 ] Freq [ 30 ]" with padding
 * spaces.
 */
package brarizo.application;

class IhsgStatusUpdater
    implements Runnable
{
    final String volume;
    final String value;
    final String frequency;
    final UIMasterDocking docking;

    IhsgStatusUpdater(UIMasterDocking docking, String volume, String value, String frequency)
    {
        this.docking = docking;
        this.volume = volume;
        this.value = value;
        this.frequency = frequency;
    }

    @Override
    public void run()
    {
        docking.volumeLabel.setText("  IHSG   Vol [ " + volume + " ]   Val[ " + value + " ]" + "   Freq [ " + frequency + " ]   ");
    }
}
