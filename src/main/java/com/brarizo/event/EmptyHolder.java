/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.brarizo.event;

class EmptyHolder {
  
}
