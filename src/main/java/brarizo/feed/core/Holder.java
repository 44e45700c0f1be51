/*
 * Declares an empty package-private class with no fields or methods.
 */
package brarizo.feed.core;

class Holder {
}
