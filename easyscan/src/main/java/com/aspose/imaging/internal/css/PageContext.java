/*
 * Holds the per-page settings of the CSS layer behind IPageContext: a page state manager tied back
 * to this context, a style builder working over the context's own rule set, the owner with its
 * font data, and simple properties such as parent, name, title, source, defaults and an enabled
 * flag. Owner and font data change only together, through setOwner. The parent also serves as the
 * iterator, and toString and updateState both forward to the page state manager.
 */
package com.aspose.imaging.internal.css;

import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.cssmodel.IPageContext;
import com.aspose.imaging.internal.cssmodel.IPageDefaults;
import com.aspose.imaging.internal.cssmodel.IPageParent;
import com.aspose.imaging.internal.cssmodel.IPageSource;
import com.aspose.imaging.internal.cssmodel.IPageStateManager;
import com.aspose.imaging.internal.fonts.FontData;
import com.aspose.imaging.internal.styles.PageRuleSet;
import com.aspose.imaging.internal.styles.StyleBuilder;

/**
 * 页面上下文
 * 
 *
 */
public class PageContext implements IPageContext {
    /**
     * Created while fields initialize, before the constructor body runs, so the context handed to
     * the manager still has a null styleBuilder and level 0 at that moment.
     */
    private PageStateManager pageState = new PageStateManager(this);
    private PageOwner owner;
    private FontData fontData;
    private IPageContext parent;
    private String name;
    private IPageSource source;
    private String title;
    private IPageDefaults defaults = new PageDefaults();
    private boolean enabled;
    private StyleBuilder styleBuilder;
    /**
     * The rule set is reachable only through the StyleBuilder built over it in the constructor; no
     * getter exposes it.
     */
    private PageRuleSet rules = new PageRuleSet();
    private int level;

    /**
     * 页面上下文
     */
    public PageContext() {
        // A context given no level sits at depth 0.
        this(0);
    }

    /**
     * 页面上下文
     * @param level
     *            深度
     */
    public PageContext(int level) {
        // Runs after the field initializers, so rules is already set when the builder receives it.
        styleBuilder = new StyleBuilder(rules);
        this.level = level;
    }

    @Override
    public String getContentType() {
        return "text/css";
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean value) {
        enabled = value;
    }

    @Override
    public FontData getFontData() {
        return fontData;
    }

    public IPageContext getParent() {
        return parent;
    }

    public void setParent(IPageContext value) {
        parent = value;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
    }

    @Override
    public IPageDefaults getDefaults() {
        return defaults;
    }

    @Override
    public IPageSource getSource() {
        return source;
    }

    public void setSource(IPageSource value) {
        source = value;
    }

    @Override
    public IPageStateManager getPageState() {
        return pageState;
    }

    /**
     * 页面拥有者
     * */
    public PageOwner getOwner() {
        return owner;
    }

    /**
     * 样式生成器
     * */
    public StyleBuilder getStyleBuilder() {
        return styleBuilder;
    }

    /**
     * 页面节点深度
     * */
    public int getLevel() {
        return level;
    }

    /**
     * Owner and font data are set as a pair; getFontData returns whatever was passed last, null
     * included.
     */
    public void setOwner(PageOwner document, FontData fontData) {
        this.owner = document;
        this.fontData = fontData;
    }

    @Override
    public long resolveLong(String key, int scale) {
        throw new NotImplementedException();
    }

    @Override
    public void updateState(int level) {
        // Forwards the depth to the page state manager; the context's own level field is not
        // changed.
        pageState.update(level);
    }

    @Override
    public String toString() {
        // The string form comes from the page state, not from this context's own properties.
        return this.pageState.toString();
    }

    @Override
    public IPageParent getIterator() {
        // The parent serves as the iterator, so a context with no parent yields null.
        return getParent();
    }
}
