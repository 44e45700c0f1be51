package com.brarizo.ux.app;

import brarizo.skin.ui.JSkinPnl;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.table3.DisplayDefaults;
import com.brarizo.ux.table3.ShortcutEntry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lets the user assign custom shortcuts to commands and runs them, alongside each action's own key
 * stroke. install hooks a global AWT key listener and calls rebuild, which lists every action with
 * a handler from the registered hosts as a ShortcutEntry row in store, then reloads saved
 * shortcuts. Each key press reaches dispatchKey, which fires matching key-stroke actions and
 * echoes modifier combinations into the shared display field before queuing SearchTask. runPending
 * runs the entry whose shortcut equals currentShortcut. All state is static and shared.
 */
public final class ShortcutManager  
{
    /**
     * Storage key under which save and load keep the compressed entry list.
     */
    private static final String STORE_KEY = new String( "shortcut.sys" );

    /**
     * runPending matches this against each entry's shortcut and then resets it to empty. The value
     * "SHORTCUT" makes runPending do nothing.
     */
    static String currentShortcut = "";

    /**
     * Contexts searched, in registration order, by dispatchKey, rebuild and findAction. Only hosts
     * registered before install get rows in store.
     */
    private static Vector hosts = new Vector(5, 1);

    /**
     * Created by rebuild, so getStore, save, load and runPending need install to have run first.
     */
    private static NotifyingModel store;

    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Shared with FocusSelectAll, which selects its text on focus.
     */
    static JTextField display = new JTextField("shortcut");

    private static JSkinPnl panel = null;


    public static void dispatchKey(KeyEvent keyevent)
    {
    	CommandAction commandaction = null;
    	// Within one host, the first matching action fires and break leaves that host's loop only.
    	// The next host is still searched, so one key can fire one action per host.
    	for (int i = 0; i < hosts.size(); i++)
        {
            AppContext host = (AppContext)hosts.elementAt(i);
            Map map = host.getSettings().getActions();
            Set set = map.keySet();
            Iterator iterator=set.iterator();
            for(;iterator.hasNext();) {
            	Integer key = (Integer) iterator.next();
            	commandaction = (CommandAction)map.get(key);
                
                // An action fires on a match when it is enabled, has a handler or is marked
                // handled, and its key code and modifier text equal the event's.
                if (commandaction.isEnabled() && commandaction.getHandler()!=null
                        && commandaction.hasKeyStroke()
                        && commandaction.getKeyStroke().getKeyCode() == keyevent.getKeyCode()
                        && KeyEvent.getModifiersExText(commandaction.getKeyStroke().getModifiers()).equals(KeyEvent.getModifiersExText(keyevent.getModifiersEx())))
                {
                	commandaction.actionPerformed(new ActionEvent("", 0, ""));
                    
                	break;
                }
                if (commandaction.isEnabled() && commandaction.isHandled()
                        && commandaction.hasKeyStroke()
                        && commandaction.getKeyStroke().getKeyCode() == keyevent.getKeyCode()
                        && KeyEvent.getModifiersExText(commandaction.getKeyStroke().getModifiers()).equals(KeyEvent.getModifiersExText(keyevent.getModifiersEx())))
                {
                	commandaction.actionPerformed(new ActionEvent("", 0, ""));
                    
                	break;
                }
            }
        }
        // A key stroke saved as a custom shortcut (F8, CTRL Q) runs as if typed into the display.
        if (keyevent.getSource() != display && (keyevent.isActionKey() || keyevent.isControlDown() || keyevent.isAltDown()))
        {
            // Example: Ctrl held with Q gives "Ctrl" + " " + "Q", so "Ctrl Q". F8 alone gives "
            // F8", trimmed to "F8". A '+' between several modifiers becomes a space.
            display.setText((KeyEvent.getModifiersExText(keyevent.getModifiersEx()) + " " + KeyEvent.getKeyText(keyevent.getKeyCode())).replace('+', ' ').trim());
            refreshLater();
        }

    }

    public static NotifyingModel getStore()
    {
        return store;
    }

    public static void register(AppContext host)
    {
        hosts.addElement(host);
    }

    public static void install()
    {
        KeyEventDispatcher dispatcher;
        try
        {
            dispatcher = new KeyEventDispatcher();
            // The mask 8L is AWTEvent.KEY_EVENT_MASK, so the dispatcher sees key events from every
            // component.
            Toolkit.getDefaultToolkit().addAWTEventListener(dispatcher, 8L);
            // Any failure here is printed and swallowed, which leaves store null.
            rebuild();
        }
        catch(Exception exception)
        {
                exception.printStackTrace();
        }



    }

    /**
     * Copies every row, including empty shortcuts, into a Vector, then compresses and saves it.
     */
    public static void save()
    {
        Vector vector = new Vector(10, 5);
        for(int i = 0; i < store.getRowCount(); i++)
            vector.addElement(store.getRow(i));
        

        AppUtils.saveObject(STORE_KEY, AppUtils.compressObject(vector));
    }

    public static void load()
    {
        // Clearing first means an action missing from the saved data ends with an empty shortcut.
        clearEntries();
        Object stored = AppUtils.loadObject(STORE_KEY);
        if(stored != null)
        {
            Vector vector = (Vector)AppUtils.decompressObject((byte[])stored);
            for(int i = 0; i < vector.size(); i++)
            {
                ShortcutEntry savedEntry = (ShortcutEntry)vector.elementAt(i);
                ShortcutEntry entry = (ShortcutEntry)store.findRow(new Object[] {
                    savedEntry.getDescription(), savedEntry.getId()
                });
                // Saved entries whose description and id match no current row are dropped.
                if(entry != null)
                    entry.setShortcut(savedEntry.getShortcut());
            }

        }
    }

    private static void clearEntries()
    {
        for(int i = 0; i < store.getRowCount(); i++)
            ((ShortcutEntry)store.getRow(i)).setShortcut("");

    }

    /**
     * Rows are built only for actions with a handler, with an empty shortcut. load then fills in
     * the saved ones.
     */
    private static void rebuild()
    {
        store = new NotifyingModel(DisplayDefaults.defaultColumns(), false);
        store.copyKeyColumns(new int[] {
            3, 0
        });
        Vector vector = new Vector(10, 5);
        for(int i = 0; i < hosts.size(); i++)
        {
            AppContext host = (AppContext)hosts.elementAt(i);
            Set set = host.getSettings().getActions().keySet();
            Iterator iterator = set.iterator();
            for(;iterator.hasNext();) {
                Integer integer = (Integer)iterator.next();
                CommandAction commandaction = host.getSettings().getAction(integer);
                if(commandaction.getHandler()!=null) {
                    ShortcutEntry shortcutentry = new ShortcutEntry();
                    shortcutentry.setId(integer.toString());
                    shortcutentry.setLabel(commandaction.getLabel());
                    shortcutentry.setShortcut("");
                    shortcutentry.setDescription(commandaction.getDescription());
                    vector.addElement(shortcutentry);
                }
            }

        }

        store.insertRows(vector);
        load();
    }

    /**
     * Returns the first host's action whose id and description both match. If none matches, it
     * returns whatever the last host returned for id, which may be null or an action with another
     * description.
     */
    private static CommandAction findAction(Integer id, String description)
    {
        CommandAction commandaction = null;
        for(int i = 0; i < hosts.size(); i++)
        {
            commandaction = ((AppContext)hosts.elementAt(i)).getSettings().getAction(id);
            if(commandaction != null && commandaction.getDescription().equals(description))
                return commandaction;
        }

        return commandaction;
    }

    static void runPending()
    {
        if(!currentShortcut.equals("SHORTCUT"))
        {
            int i = store.getRowCount();
            for(int j = 0; j < i; j++)
            {
                ShortcutEntry shortcutentry = (ShortcutEntry)store.getRow(j);
                // Only the first row with an equal shortcut runs, and a disabled action is skipped
                // silently.
                if(shortcutentry.getShortcut().equals(currentShortcut))
                {
                    CommandAction commandaction = findAction(new Integer(shortcutentry.getId()), shortcutentry.getDescription());
                    if(commandaction.isEnabled())
                        commandaction.actionPerformed(new ActionEvent("", 0, ""));
                    break;
                }
            }

            // The input is reset whether or not a row matched, so the field is ready for the next
            // shortcut.
            currentShortcut = "";
            display.setText("shortcut");
            display.selectAll();
        }
    }

    /**
     * Built once. Later calls return the same panel, so the focus listener and Enter binding are
     * added only once.
     */
    public static JPanel getPanel()
    {
        if(panel == null)
        {
            panel = new JSkinPnl();
            display.addFocusListener(new FocusSelectAll());
            // Enter, on release, runs the shortcut typed into the display field.
            display.registerKeyboardAction(e -> refreshLater(), null, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), JComponent.WHEN_FOCUSED);
            panel.add(display, "Center");
            display.selectAll();
        }
        return panel;
    }

    /**
     * Queues SearchTask on the event thread instead of running it during key dispatch.
     */
    private static void refreshLater()
    {
        SwingUtilities.invokeLater(new SearchTask());
    }




}
