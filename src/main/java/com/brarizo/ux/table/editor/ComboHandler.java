/*
 * Contract for putting a value into a combo editor and reading it back.
 */
package com.brarizo.ux.table.editor;

interface ComboHandler
{

    public abstract void setItem(Object obj);

    public abstract Object getItem();
}
