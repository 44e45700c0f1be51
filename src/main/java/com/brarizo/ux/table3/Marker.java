/*
 * Empty package-private class with no members.
 */
package com.brarizo.ux.table3;

class Marker {
}
