package com.brarizo.event;

class DeadlockNode {
  private DeadlockNode peer;

  public void setPeer(DeadlockNode peer) {
    this.peer = peer;
  }

  /**
   * Holds this node's lock while taking the peer's lock through its synchronized toString.
   */
  public synchronized void callPeer() {
    peer.toString();
  }

  public synchronized String toString() {
    try {
      // give the other thread time to enter its synchronized callPeer()
      Thread.sleep(50);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }

    return super.toString();
  }
}
