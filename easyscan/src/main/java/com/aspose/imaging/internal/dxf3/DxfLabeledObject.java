/*
 * Adds a keyword, a prompt, a read-only flag and an integer code to a named object.
 */
package com.aspose.imaging.internal.dxf3;

public interface DxfLabeledObject extends DxfNamedObject
{
    String getKeyword();

    void setKeyword(String value);

    String getPrompt();

    void setPrompt(String value);

    boolean isReadOnly();

    int getCode();
}
