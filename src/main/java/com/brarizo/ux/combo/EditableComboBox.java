/*
 * Builds a combo box whose items come from one column of a table model through TableComboModel.
 * Editing is optional: setupEditor installs a ComboEditor and keeps its JTextField. Once that
 * field exists, setSelectedIndex copies the chosen item into it, and getText reads it. Without an
 * editor, getText falls back to the selected item. updateUI refreshes the field as well, but only
 * when the box is editable.
 */
package com.brarizo.ux.combo;

import brarizo.skin.border.TextBorder;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.UIManager;

import com.brarizo.ux.table.TableModel;
import com.brarizo.ux.table.DefaultTableModel;

/*
 * A combo box backed by a table column whose optional editor selects the
 * first item that starts with the typed text.
 */
public class EditableComboBox extends JComboBox
{

    private static final long serialVersionUID = 1362044995758723908L;

    /**
     * Stays null until setupEditor runs; setSelectedIndex and getText test for null before
     * touching it.
     */
    private JTextField editorField;

    public TextBorder border;

    /**
     * Starts with an empty DefaultTableModel bound to column 0 and no editor, so the box cannot be
     * typed into.
     */
    public EditableComboBox()
    {
        super ( new TableComboModel( new DefaultTableModel(), 0 ) );
        // The border is created in every constructor and left public; nothing in this class
        // applies it.
        border = new TextBorder();
    }

    public EditableComboBox( int column, boolean editable )
    {
        super ( new TableComboModel( new DefaultTableModel(), column ) );
        border = new TextBorder();
        if ( editable )
            setupEditor();
    }

    public EditableComboBox( TableModel t, int column )
    {
        this( t, column, false );
    }

    public EditableComboBox( TableModel t, int column, boolean editable )
    {
        super ( new TableComboModel( t, column ) );
        border = new TextBorder();
        if ( editable )
            setupEditor();
    }

    public void setupEditor()
    {
        // Editable must be on before the editor is installed, so the box shows the text field
        // rather than a read-only display.
        this.setEditable( true );
        this.setEditor( new ComboEditor( this, this ) );
        // The cast holds because ComboEditor returns its JTextField as the editor component.
        this.editorField = (JTextField)getEditor().getEditorComponent();
    }
    
    public void updateUI()
    {
        super.updateUI();
        // A look-and-feel change does not reach the separate editor field on its own. It is
        // updated here and then given the label foreground colour again.
        if ( this.isEditable() ) {
            this.editorField.updateUI();
            this.editorField.setForeground( UIManager.getColor( "Label.foreground" ) );
        }
        
    }
    
    public void setSelectedIndex( int anIndex )
    {
        super.setSelectedIndex( anIndex );
        
        // Keeps the typed text in step with the list. The cast requires String items; for example,
        // choosing index 2 puts that row's column value into the field.
        if (this.editorField != null )
            editorField.setText( (String)this.getSelectedItem() );
    }

    public JTextField getEditorField()
    {
        return editorField;
    }
    
    public String getText()
    {
        // Prefers what is typed in the editor. Without an editor it returns the selected item's
        // toString, or "" when nothing is selected.
        return this.editorField!=null ? this.editorField.getText() : ( this.getSelectedItem() == null ? "" : this.getSelectedItem().toString() );
    }

    /**
     * The cast relies on the model still being the TableComboModel created by the constructors.
     */
    public void setTable( TableModel table )
    {
        ((TableComboModel)getModel()).setTable( table );
    }
}
