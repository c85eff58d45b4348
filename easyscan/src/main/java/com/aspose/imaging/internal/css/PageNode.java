/*
 * Models a node of a CSS page as an element that owns a PageState and a PageTextContent, both
 * built over itself. Reading the text goes through the state, while writing it goes through the
 * content.
 */
package com.aspose.imaging.internal.css;

import com.aspose.imaging.internal.cssmodel.IPageContent;
import com.aspose.imaging.internal.cssmodel.IPageNode;
import com.aspose.imaging.internal.cssmodel.IPageSource;
import com.aspose.imaging.internal.utils.StringFormatter;

/**
 * 页节元素
 * 
 *
 */
public class PageNode extends PageElement implements IPageNode {
    private PageState state = new PageState(this);
    private PageContent content = new PageTextContent(this);

    /**
     * 页节元素
     * @param context
     *            页面上下文
     * @param source
     *            源码
     */
    public PageNode(PageContext context, IPageSource source) {
        super(context, source, (short) 1);
    }

    /**
     * 状态
     * */
    public PageState getState() {
        return state;
    }

    public void setState(PageState value) {
        state = value;
    }

    @Override
    public String toDebugString() {
        // Argument 0 is getText(), which is the state's string, and argument 1 is the content
        // object.
        return StringFormatter.format("{0} {{ {1} }}", new Object[] { getText(), getContent() });
    }

    @Override
    public void setText(String value) {
        // The value goes into the content as CSS text; getText reads the state instead, so it need
        // not return this value.
        content.setCssText(value);
    }

    @Override
    public String getText() {
        return state.toString();
    }

    @Override
    public IPageContent getContent() {
        return content;
    }
}
