/*
 * Runnable that calls callPeer on the node it was given.
 */
package com.brarizo.event;

class DeadlockTask implements Runnable {
  final DeadlockNode node;

  DeadlockTask(DeadlockNode node) {
    this.node = node;
  }

  public void run() {
    node.callPeer();
  }
}
