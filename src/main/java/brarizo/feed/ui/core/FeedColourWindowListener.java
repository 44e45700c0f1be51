package brarizo.feed.ui.core;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** cater to window events. */
class FeedColourWindowListener extends WindowAdapter{

  /** The owner. */
  final FeedColourDialog owner;

  /**
   * Instantiates a new feed colour window listener.
   * 
   * @param owner the owner
   */
  FeedColourWindowListener(FeedColourDialog owner){
    super();
    this.owner = owner;
  }

  /* (non-Javadoc)
   * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
   */
  @Override
  public void windowClosing(WindowEvent e){
    // Closing from the title bar disposes the dialog rather than hiding it. Its bounds are saved
    // first, and isCreated becomes false.
    owner.dispose();
  }
}
