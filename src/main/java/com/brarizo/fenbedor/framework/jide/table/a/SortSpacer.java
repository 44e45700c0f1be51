/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.brarizo.fenbedor.framework.jide.table.a;

class SortSpacer
{
}
