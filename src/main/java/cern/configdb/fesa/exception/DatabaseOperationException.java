/*
 * Checked exception carrying only a message, for failed database operations.
 */
package cern.configdb.fesa.exception;

public class DatabaseOperationException extends Exception
{
    public DatabaseOperationException(String message)
    {
        super(message);
    }
}
