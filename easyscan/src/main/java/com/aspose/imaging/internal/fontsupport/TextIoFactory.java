/*
 * Builds XML readers, writers and documents, and runs XPath-style node queries. Each reader or
 * document it creates has its XML resolver set to null. Where a map of features is passed, each
 * entry is added to a NamespaceManager as a prefix-to-URI pair before parsing or querying. If an
 * iterator over a map or node list is IDisposable, it is disposed in a finally block.
 */
package com.aspose.imaging.internal.fontsupport;

import com.aspose.imaging.internal.collections.MapEntry;
import com.aspose.imaging.internal.collections.ObjectMap;
import com.aspose.imaging.internal.lang.TypeHelper;
import com.aspose.imaging.internal.text.EncodingProvider;
import com.aspose.imaging.internal.xml.NameTable;
import com.aspose.imaging.internal.xml.NamespaceManager;
import com.aspose.imaging.internal.xml.OdNode;
import com.aspose.imaging.internal.xml.ParserContext;
import com.aspose.imaging.internal.xml.XmlDocument;
import com.aspose.imaging.internal.xml.XmlNode;
import com.aspose.imaging.internal.xml.XmlNodeList;
import com.aspose.imaging.internal.xml.XmlResolver;
import com.aspose.imaging.internal.xml.XmlTextReader;
import com.aspose.imaging.internal.xml.XmlTextWriter;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.IGenericList;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.Stream;
import com.aspose.imaging.system.io.StreamWriter;

import java.util.Iterator;

public final class TextIoFactory {
    private TextIoFactory() {
    }

    public static XmlTextWriter createStreamWriter(Stream target, EncodingProvider encoding) {
        StreamWriter streamWriter = new StreamWriter(target, encoding);
        // Lines are written with CRLF endings whatever the platform's default is.
        streamWriter.setNewLine("\r\n");
        return new XmlTextWriter(streamWriter);
    }

    public static XmlTextReader createBinaryReader(Stream inputStream) {
        XmlTextReader bXmlNodeReader = new XmlTextReader(inputStream);
        // Clearing the resolver leaves the reader with nothing to fetch external resources with.
        bXmlNodeReader.setXmlResolver((XmlResolver) null);
        return bXmlNodeReader;
    }

    public static XmlTextReader createConfiguredReader(String source, ObjectMap features) {
        NameTable bXmlTree = new NameTable();
        NamespaceManager gXmlReader = new NamespaceManager(bXmlTree);
        if (features != null) {
            Iterator it = features.iterator();
            try {
                while (it.hasNext()) {
                    MapEntry kvp = (MapEntry) it.next();
                    // Each entry's key is used as the namespace prefix and its value as the URI.
                    // Both must be Strings or the casts fail.
                    gXmlReader.addNamespace((String) kvp.getKey(), (String) kvp.getValue());
                }
            } finally {
                if (TypeHelper.isInstance(it, IDisposable.class)) {
                    ((IDisposable) it).dispose();
                }
            }
        }

        ParserContext bXmlReader = new ParserContext(bXmlTree, gXmlReader, null, 1);

        // The string is passed to the reader as XML content, together with the context that holds
        // the namespaces added above.
        XmlTextReader streamReader = new XmlTextReader(source, 9, bXmlReader);
        streamReader.setXmlResolver((XmlResolver) null);
        return streamReader;
    }

    /**
     * This method reads an existing file into a document; it does not create a writer. The append
     * flag only controls whether whitespace is kept.
     */
    public static XmlDocument createFileWriter(String filePath, boolean append) {
        XmlDocument fw = new XmlDocument();
        fw.setPreserveWhitespace(append);
        fw.setXmlResolver((XmlResolver) null);
        fw.loadFile(filePath);
        return fw;
    }

    /**
     * Loads a document from the given stream and always keeps whitespace.
     */
    public static XmlDocument createStreamWriterFor(Stream output) {
        XmlDocument fw = new XmlDocument();
        fw.setPreserveWhitespace(true);
        fw.setXmlResolver((XmlResolver) null);
        fw.loadStream(output);
        return fw;
    }

    /**
     * The argument is parsed as XML markup through loadXml, not opened as a file path, and the
     * resulting document is not kept.
     */
    public static void createEmptyFile(String filePath) {
        XmlDocument oXmlWriter = new XmlDocument();
        oXmlWriter.setXmlResolver((XmlResolver) null);
        oXmlWriter.loadXml(filePath);
    }

    public static void writeTo(XmlDocument tw, Stream target) {
        tw.save(target);
    }

    public static String readToEnd(XmlDocument tr) {
        // Returns the document's outer XML, meaning its whole markup as a string.
        return tr.getOuterXml();
    }

    public static IGenericList queryList(XmlNode doc, String expr, ObjectMap features) {
        XmlNodeList nodes;

        // With no feature map, the expression is evaluated without namespace bindings, so prefixed
        // names in it cannot resolve.
        if (features != null) {
            NameTable bXmlTree = new NameTable();
            NamespaceManager gXmlReader = new NamespaceManager(bXmlTree);

            Iterator it = features.iterator();
            try {
                while (it.hasNext()) {
                    MapEntry kvp = (MapEntry) it.next();
                    gXmlReader.addNamespace((String) kvp.getKey(), (String) kvp.getValue());
                }
            } finally {
                if (TypeHelper.isInstance(it, IDisposable.class)) {
                    ((IDisposable) it).dispose();
                }
            }

            nodes = doc.selectNodesWithNamespaces(expr, gXmlReader);
        } else {
            nodes = doc.selectNodes(expr);
        }

        List<OdNode> list = new List<>();
        Iterator iterator = nodes.iterator();
        try {
            while (iterator.hasNext()) {
                // Every selected node must be an OdNode, or this cast fails partway through the
                // copy.
                list.addItem((OdNode) iterator.next());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return list;
    }
}
