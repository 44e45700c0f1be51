package brarizo.application;

/**
 * Writes the IHSG volume, value and frequency into the status label.
 */
class IhsgStatusUpdater
    implements Runnable
{
    final String volume;
    final String value;
    final String frequency;
    final UIMasterDocking docking;

    /**
     * The three strings are captured at construction and shown as given, with no formatting.
     */
    IhsgStatusUpdater(UIMasterDocking uimasterdocking, String s, String s1, String s2)
    {
        docking = uimasterdocking;
        volume = s;
        value = s1;
        frequency = s2;
    }

    @Override
    public void run()
    {
        // Example: "  IHSG   Vol [ 10 ]   Val[ 20 ]   Freq [ 30 ]   ".
        docking.volumeLabel.setText("  IHSG   Vol [ " + volume + " ]   Val[ " + value + " ]" + "   Freq [ " + frequency + " ]   ");
    }
}
