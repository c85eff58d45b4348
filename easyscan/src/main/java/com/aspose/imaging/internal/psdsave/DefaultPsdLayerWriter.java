/*
 * A PsdLayerWriter subclass that adds no members and inherits all of its writing behaviour.
 */
package com.aspose.imaging.internal.psdsave;

public class DefaultPsdLayerWriter extends PsdLayerWriter
{
}
