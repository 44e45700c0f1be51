/*
 * Declares an empty package-private class with no members.
 */
package com.brarizo.ux.ui;

class PlaceholderMarker {}
