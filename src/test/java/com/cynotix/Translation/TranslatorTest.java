/*
 * Exercises the shared translator: keyed messages looked up in named bundles, what comes back when
 * a key or a bundle is missing, in-memory bundles added and removed, the search order of extra
 * bundles, composite messages, image lookup and exceptions that carry a message. Every test works
 * on the instance from getTranslator and the default locale. The @After method removes both bundle
 * names a test may have registered, so one test's bundles cannot change the lookups of the next.
 */
package com.cynotix.Translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import javax.swing.ImageIcon;

import org.junit.After;
import org.junit.Test;

public class TranslatorTest {

    /**
     * Obtained through the static accessor; bundles added to it are taken away again in
     * removeBundles.
     */
    private final Translator mTranslator = Translator.getTranslator();
    private final Locale mLocale = Locale.getDefault();

    @After
    public void removeBundles() {
        // Both names are removed after each test, whether or not that test added them.
        mTranslator.removeBundle("mem", mLocale);
        mTranslator.removeBundle("demo.Messages", mLocale);
    }

    @Test
    public void translatesKeyedMessages() {
        DefaultMessage lGreeting = new DefaultMessage("demo.Messages", "greeting");
        lGreeting.addArgument("Ada");
        assertEquals("Hello Ada", mTranslator.translate(lGreeting, mLocale));
        assertEquals("scoped to the bundle", Translator.translate("demo.Messages", "scoped"));
        // A key the bundle lacks comes back as the key in angle brackets, here "<missing>".
        assertEquals("<missing>", Translator.translate("demo.Messages", "missing"));
        // The third constructor argument is used in place of the bracketed key when the key is not
        // found.
        assertEquals("fallback", new DefaultMessage("demo.Messages", "missing", "fallback").translate(mTranslator, mLocale));
        assertTrue(Translator.doesATranslationExist("demo.Messages", "plain"));
        assertFalse(Translator.doesATranslationExist("demo.Messages", "missing"));
    }

    @Test
    public void aMissingBundleGivesTheKey() {
        // An unknown bundle gives the same bracketed key as a missing key, and no exception.
        assertEquals("<title>", Translator.translate("no.such.Bundle", "title"));
        assertFalse(Translator.doesATranslationExist("no.such.Bundle", "title"));
    }

    @Test
    public void memoryBundlesComeAndGo() {
        MemoryResourceBundle lBundle = new MemoryResourceBundle();
        lBundle.put("title", "In memory");
        mTranslator.addBundle("mem", lBundle);
        assertEquals("In memory", new DefaultMessage("mem", "title").translate(mTranslator, mLocale));
        mTranslator.removeBundle("mem", mLocale);
        // Once the bundle is removed, the same message falls back to "<title>".
        assertEquals("<title>", new DefaultMessage("mem", "title").translate(mTranslator, mLocale));
    }

    @Test
    public void additionalBundlesAreSearchedLastAddedFirst() {
        MemoryResourceBundle lBundle = new MemoryResourceBundle();
        lBundle.put("title", "In memory");
        lBundle.put("plain", "plain from memory");
        mTranslator.addBundle("mem", lBundle);
        // Registered without a name, so the lookups below with the bundle name "other" can still
        // find its keys.
        mTranslator.addBundle("demo.Messages");
        // The bundle named by the message is searched first, so its own "plain" wins over the demo
        // bundle's.
        assertEquals("plain from memory", new DefaultMessage("mem", "plain").translate(mTranslator, mLocale));
        // mem has no "greeting", so the demo bundle supplies it, and {0} stays because no argument
        // was added.
        assertEquals("Hello {0}", new DefaultMessage("mem", "greeting").translate(mTranslator, mLocale));
        // No bundle is named "other"; demo lacks "title", so the value comes from mem.
        assertEquals("In memory", new DefaultMessage("other", "title").translate(mTranslator, mLocale));
        // Both bundles hold "plain"; demo was added last and is searched first, so its value wins.
        assertEquals("plain from demo", new DefaultMessage("other", "plain").translate(mTranslator, mLocale));
    }

    @Test
    public void combinesMessages() {
        CompositeMessage lMessage = new CompositeMessage(", ");
        lMessage.append(new ConstantMessage("first"));
        lMessage.append(new DefaultMessage("demo.Messages", "plain"));
        lMessage.append(new ConstantMessage(""));
        lMessage.insert(new ConstantMessage("zero"));
        // insert puts "zero" in front, and the empty constant adds no trailing ", ", which gives
        // "zero, first, plain from demo".
        assertEquals("zero, first, plain from demo", lMessage.translate(mTranslator, mLocale));
    }

    @Test
    public void translatesImageIcons() {
        ImageIcon lIcon = Translator.translateImg("demo.Messages", "icon");
        assertNotNull(lIcon);
        // The icon entry is expected to load as a one-pixel-wide image; a missing key gives null,
        // not a placeholder.
        assertEquals(1, lIcon.getIconWidth());
        assertNull(Translator.translateImg("demo.Messages", "missing"));
    }

    @Test
    public void exceptionsCarryATranslatableMessage() {
        TranslatableException lException = new TranslatableException(new DefaultMessage("demo.Messages", "plain"), "disk 2");
        assertEquals("plain from demo", mTranslator.translate(lException.getTranslatableMessage(), mLocale));
        // The detail text is kept as given, apart from the translatable message.
        assertEquals("disk 2", lException.getDetail());
    }
}
