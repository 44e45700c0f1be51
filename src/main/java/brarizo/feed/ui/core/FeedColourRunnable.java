package brarizo.feed.ui.core;

/**
 * a runnable object queued when the window loads its data.
 */
class FeedColourRunnable implements Runnable{

    //~ Instance variables -------------------------------------------------------
  
    /** The owner. */
    final FeedColourDialog owner;
    
    //~ Constructors -------------------------------------------------------------
    
    /**
     * Instantiates a new runnable.
     * 
     * @param owner the owner
     */
    FeedColourRunnable(FeedColourDialog owner){
      super();
      // Keeps the owner. The run body leaves the dialog unchanged, so queuing this has no effect
      // on the fields.
      this.owner =owner;
    }
    
    //~ Methods ------------------------------------------------------------------
    
    /** 
     * Does nothing. 
     */
    @Override
    public void run(){
    }        
}
