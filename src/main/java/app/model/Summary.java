package app.model;

/**
 * Carries nothing; SummaryVisitor receivers can only test its type.
 */
public class Summary implements Notice {
}
