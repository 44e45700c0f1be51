/*
 * Empty public class with no fields, methods or state.
 */
package brarizo.report;

public class Report {
}
