/*
 * Empty package-private class with no members or behaviour.
 */
package brarizo.feed.ui.market;

class Placeholder {
}
