/*
 * Declares two empty classes, each carrying no fields, constructor parameters or methods.
 */
package cytevo.writer.task

class DomainRef

class QueryRef
