/*
 * Test helper that reads the HTML asset a MainWebActivity was started with, parses it with jsoup
 * and runs its inline and linked scripts in one Rhino scope. The scope's window, document and
 * appyqd globals map to the scope itself, this object and the bridge on the activity's WebView.
 * Scripts see elements as Node wrappers over the same jsoup tree, so their changes show in find,
 * shown and text afterwards.
 */
package com.peldevex.app.android;

import static org.robolectric.Shadows.shadowOf;

import com.peldevex.app.android.ui.MainWebActivity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * The page a MainWebActivity loaded, run as its WebView would run it (Robolectric's WebView runs no
 * JavaScript): its markup (jsoup) and its scripts (Rhino), with the bridge the page registered as appyqd.
 * The scripts' document has getElementById, whose elements have textContent and hidden.
 */
public final class PageScript {

    /**
     * The parsed page; scripts and assertions share this one tree.
     */
    private final Document html;
    /**
     * Kept from construction, so later run calls see the functions and variables the page defined.
     */
    private final Scriptable scope;

    public PageScript(MainWebActivity page) throws IOException {
        // Drops the asset prefix and any query or fragment, so "modules/a.html?x=1#top" becomes
        // "modules/a.html".
        String path = page.getIntent().getStringExtra("url").replace("file:///android_asset/", "").replaceAll("[?#].*", "");
        html = Jsoup.parse(read(page, path));
        Context cx = enter();
        try {
            scope = cx.initStandardObjects();
            // window is the scope itself, so window.x and a global x are the same property.
            ScriptableObject.putProperty(scope, "window", scope);
            // Exposes this object, so document.getElementById in a script calls the Java method
            // below.
            ScriptableObject.putProperty(scope, "document", Context.javaToJS(this, scope));
            ScriptableObject.putProperty(scope, "appyqd",
                    Context.javaToJS(shadowOf(page.mainWebView).getJavascriptInterface("appyqd"), scope));
            // Scripts run in document order; a src resolves against the page path, so "js/a.js"
            // from "modules/home.html" reads "modules/js/a.js".
            for (Element script : html.select("script")) {
                String src = script.attr("src");
                String code = src.isEmpty() ? script.data() : read(page, URI.create(path).resolve(src).getPath());
                cx.evaluateString(scope, code, path, 1, null);
            }
        } finally {
            // Pairs with enter() on this thread even when a script throws.
            Context.exit();
        }
    }

    private static String read(MainWebActivity page, String asset) throws IOException {
        try (InputStream in = page.getAssets().open(asset)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Context enter() {
        Context cx = Context.enter();
        // Level -1 runs scripts in Rhino's interpreter without generating classes.
        cx.setOptimizationLevel(-1);
        // With primitive wrapping off, strings, numbers and booleans returned from Java reach
        // scripts as JavaScript primitives, so comparisons such as === behave as in a browser.
        cx.getWrapFactory().setJavaPrimitiveWrap(false);
        return cx;
    }

    /** Runs script in the page, as the WebView runs a javascript: URL the app loads. */
    public void run(String script) {
        Context cx = enter();
        try {
            // Only a leading "javascript:" is removed; plain script runs unchanged.
            cx.evaluateString(scope, script.replaceFirst("^javascript:", ""), "run", 1, null);
        } finally {
            Context.exit();
        }
    }

    /** The link or button that reads text. */
    public Element find(String text) {
        // Matches the whole text of an a or button element, first in document order; no match
        // fails the test.
        for (Element e : html.select("a, button")) {
            if (e.text().equals(text)) {
                return e;
            }
        }
        throw new AssertionError("no " + text);
    }

    public void click(Element button) {
        // Runs only the onclick attribute; an href is not followed.
        run(button.attr("onclick"));
    }

    /** Whether neither the element nor a parent is hidden. */
    public boolean shown(Element e) {
        // Climbs the ancestors up to the root, whose parent is null.
        for (Element at = e; at != null; at = at.parent()) {
            if (at.hasAttr("hidden")) {
                return false;
            }
        }
        return true;
    }

    public String text(String id) {
        // Throws for an unknown id, where getElementById returns null.
        return html.getElementById(id).text();
    }

    public Node getElementById(String id) {
        Element e = html.getElementById(id);
        // Null for a missing id, as in the DOM; each call makes a new wrapper, but all wrap the
        // same element, so changes through any of them last.
        return e == null ? null : new Node(e);
    }

    /** An element as the scripts see it. */
    public static final class Node {
        private final Element element;

        Node(Element element) {
            this.element = element;
        }

        /**
         * Rhino exposes this getter and setTextContent to scripts as a textContent property.
         */
        public String getTextContent() {
            return element.text();
        }

        public void setTextContent(String text) {
            // jsoup replaces all the element's children with one text node.
            element.text(text);
        }

        public boolean isHidden() {
            return element.hasAttr("hidden");
        }

        /**
         * Adds or removes the same attribute that shown() and isHidden check.
         */
        public void setHidden(boolean hidden) {
            if (hidden) {
                element.attr("hidden", true);
            } else {
                element.removeAttr("hidden");
            }
        }
    }
}
