package com.jidesoft.grid;

/**
 * Stand-in for the JIDE grid library's EditorContext (not served by any registry). The project
 * only names the type, so it holds nothing.
 */
public class EditorContext {
}
