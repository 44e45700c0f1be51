/*
 * Passes values straight to and from the owner's current combo editor with no wrapping. It reads
 * owner.comboEditor on every call, so it follows editor switches.
 */
package com.brarizo.ux.table.editor;

class DefaultComboHandler implements ComboHandler
{
    final CompositeComboBoxEditor owner;

    DefaultComboHandler(CompositeComboBoxEditor ownerEditor)
    {
        owner = ownerEditor;
    }

    @Override
    public void setItem(Object obj)
    {
        owner.comboEditor.setItem(obj);
    }

    @Override
    public Object getItem()
    {
        return owner.comboEditor.getItem();
    }
}
