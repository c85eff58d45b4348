/*
 * Holds a named span, described by a start and a length, that can be switched on or off.
 */
package com.aspose.imaging.internal.descriptor;

public class NamedRange
{
    private String name;
    /**
     * No setter checks its value, so start and length accept any int, negative included, and
     * nothing ties them to a text length.
     */
    private int start;
    private int length;
    private boolean enabled ;

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        name = value;
    }

    public int getStart()
    {
        return start;
    }

    public void setStart(int value)
    {
        start = value;
    }

    public int getLength()
    {
        return length;
    }

    public void setLength(int value)
    {
        length = value;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean value)
    {
        this.enabled = value;
    }

}
