package com.jidesoft.grid;

/**
 * Stand-in for the JIDE grid library's CellStyle (not served by any registry). The project's one
 * style provider supplies no style, so the type holds nothing.
 */
public class CellStyle {
}
