package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.coreexceptions.FrameworkException;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.Exceptions.IO.FileNotFoundException;
import com.aspose.imaging.internal.Exceptions.IO.IOException;
import com.aspose.imaging.internal.Exceptions.InvalidOperationException;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;

/**
 * Runs actions and swallows the allowed exceptions; any others are re-thrown wrapped<br/>
 */
public final class ExceptionGuard
{
    /**
     * Represents an invokable no-argument void method
     */
    public interface Action
    {
        /**
         * Performs the action method
         */
        void run();
    }

    /**
     * A produser that returns a value to the caller
     *
     * @param <T> Type of produced result
     */
    public interface Producer<T>
    {
        /**
         * Produces some results
         * @return The result
         */
        T invoke();
    }

    /**
     * Default allowed exceptions
     */
    public static final Class<?>[] allowedExceptions = new Class<?>[]
    {
        IOException.class,
        InvalidOperationException.class,
        SecurityException.class,
        NotSupportedException.class,
        ArgumentOutOfRangeException.class,
        FileNotFoundException.class,
        Exception.class
    };

    /**
     * Prevents the instantiation of a new instance of Guard
     */
    private ExceptionGuard()
    {
    }

    /**
     * Executes action, catches the exceptions of the allowed types, any others exceptions are re-throwed
     *
     * @param safeAction Main action
     * @param allowedTypes Allowed exceptions types
     * @param onException Action called if expected exception occurred, optional
     */
    public static void runSafely(Action safeAction, Class<?>[] allowedTypes, Action onException)
    {
        // Catches every Throwable, errors included. onException runs only for allowed types; any
        // other throwable leaves wrapped in FrameworkException.
        try
        {
            safeAction.run();
        }
        catch (Throwable ex)
        {
            rethrowUnlessAllowed(ex, allowedTypes);

            if (onException != null)
            {
                onException.run();
            }
        }
    }

    /**
     * Produces the result from produceSafely, catches the exceptions of the allowed types, any others exceptions are
     * re-throwed
     *
     * @param produceSafely Main producer
     * @param allowedTypes Allowed exceptions types
     * @param onException Action called if expected exception occurred, optional
     * @param defaultValue The value returned if any expected exception occurrs
     */
    public static <T> T callSafely(Producer<T> produceSafely, Class<?>[] allowedTypes, Action onException, T defaultValue)
    {
        // defaultValue is returned only after an allowed exception. Otherwise the caller gets the
        // producer's value or a wrapped exception.
        try
        {
            return produceSafely.invoke();
        }
        catch (Throwable ex)
        {
            rethrowUnlessAllowed(ex, allowedTypes);

            if (onException != null)
            {
                onException.run();
            }
        }

        return defaultValue;
    }

    /**
     *
     * @param ex Exception to be rethrown
     * @param allowedTypes Types to be checked
     */
    static void rethrowUnlessAllowed(Throwable ex, Class<?>[] allowedTypes)
    {
        // Matches the exact runtime class, so subclasses of a listed type are wrapped too.
        // Exception.class in allowedExceptions only matches a plain Exception. A
        // FrameworkException not in the list is wrapped again.
        boolean rethrow = true;
        for (Class<?> allowed : allowedTypes)
        {
            if (ex.getClass() == allowed)
            {
                rethrow = false;
                break;
            }
        }

        if (rethrow)
        {
            throw new FrameworkException(ex.getMessage(), ex);
        }
    }
}
