/*
 * Checks PersistentManager and PersistentContextXML against an XML repository file. A caller's
 * object is saved through its own save method, rebuilt by a caller factory from its type string,
 * and compared field by field. Vector savers and loaders, listing by type and creation date,
 * remove and rename are checked too. The file is deleted before and after each test, and open
 * parses it anew each time, so each test starts from an empty repository.
 */
package com.cynotix.Persistence;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PersistentManagerTest {

    private static final String TYPE = "Shape";
    /**
     * The path comes from PersistentContextXML itself, so the test deletes and reads the same file
     * the saves write to.
     */
    private static final File REPOSITORY = new File(PersistentContextXML.getRepositoryCompletePath());

    /** A caller's own object, holding strings, numbers, a date, arrays, maps and a sub-element. */
    static class Shape implements TopLevelPersistent {
        String mColor;
        Integer mSides;
        Double mArea;
        Date mCreated;
        String[] mTags;
        Double[] mAngles;
        Map<String, String> mLabels;
        Map<Double, Double> mScale;
        String mOwner;

        public void save(SavingContext iContext, String iName) {
            iContext.save("color", mColor);
            iContext.save("sides", mSides);
            iContext.save("area", mArea);
            iContext.save("created", mCreated);
            iContext.saveArray("tags", mTags);
            iContext.saveArray("angles", mAngles);
            iContext.saveMap("labels", mLabels);
            iContext.saveMapOfDouble("scale", mScale);
            // The owner goes into a sub-element, which load reads back through getBranch under the
            // same name.
            iContext.createSubElement("owner").save("name", mOwner);
        }

        public void load(LoadingContext iContext) {
            mColor = iContext.load("color");
            mSides = iContext.loadInteger("sides");
            mArea = iContext.loadDouble("area");
            mCreated = iContext.loadDate("created");
            mTags = iContext.loadArrayString("tags");
            mAngles = iContext.loadArrayDouble("angles");
            mLabels = iContext.loadMap("labels");
            mScale = iContext.loadMapOfDouble("scale");
            mOwner = iContext.getBranch("owner").load("name");
        }

        public String getClassName() {
            return getClass().getName();
        }

        public String getObjectTypeString() {
            return TYPE;
        }

        public void freeResources() {
        }
    }

    static class ShapeFactory extends Factory {
        public TopLevelPersistent create(LoadingContext iContext, String iClassName) {
            // Matches the type string the caller passes to load; any other type gives null.
            if (!TYPE.equals(iClassName)) {
                return null;
            }
            Shape lShape = new Shape();
            lShape.load(iContext);
            return lShape;
        }
    }

    private PersistentManager mManager = new PersistentManager(new ShapeFactory());

    private static Shape triangle() {
        Shape lShape = new Shape();
        lShape.mColor = "red";
        lShape.mSides = 3;
        lShape.mArea = 4.5;
        lShape.mCreated = new Date(1222524620000L);
        lShape.mTags = new String[] {"small", "sharp"};
        lShape.mAngles = new Double[] {60.0, 60.0, 60.0};
        // Mutable HashMap copies of the Map.of literals, which are immutable.
        lShape.mLabels = new HashMap<String, String>(Map.of("a", "corner A"));
        lShape.mScale = new HashMap<Double, Double>(Map.of(1.0, 2.5, 2.0, 5.0));
        lShape.mOwner = "ada";
        return lShape;
    }

    /** Opens the repository the way a caller must. */
    private static PersistentContextXML open() throws Exception {
        DocumentBuilder lBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        Element lRoot;
        // The first open in a test finds no file, since it is deleted before each test, and starts
        // a new document with a Repository root.
        if (REPOSITORY.exists()) {
            lRoot = lBuilder.parse(REPOSITORY).getDocumentElement();
        } else {
            Document lDocument = lBuilder.newDocument();
            lRoot = lDocument.createElement("Repository");
            lDocument.appendChild(lRoot);
        }
        return new PersistentContextXML(lRoot, lRoot);
    }

    @Before
    @After
    public void removeRepository() {
        REPOSITORY.delete();
    }

    @Test
    public void savesAndLoadsBack() throws Exception {
        // Each load below gets its context from a new open call, not the one used for saving.
        mManager.save(triangle(), open(), "tri", true);

        Shape lLoaded = (Shape) mManager.load(open(), "tri", TYPE);
        assertEquals("red", lLoaded.mColor);
        assertEquals(Integer.valueOf(3), lLoaded.mSides);
        assertEquals(4.5, lLoaded.mArea, 0);
        assertEquals(new Date(1222524620000L), lLoaded.mCreated);
        assertEquals("ada", lLoaded.mOwner);
        // An unknown name gives null rather than an exception.
        assertNull(mManager.load(open(), "square", TYPE));
        assertTrue("callers outside the package write their factories", Modifier.isPublic(Factory.class.getModifiers()));
    }

    @Test
    public void arraysAndMapsComeBack() throws Exception {
        mManager.save(triangle(), open(), "tri", true);
        Shape lLoaded = (Shape) mManager.load(open(), "tri", TYPE);
        assertArrayEquals(new String[] {"small", "sharp"}, lLoaded.mTags);
        assertArrayEquals(new Double[] {60.0, 60.0, 60.0}, lLoaded.mAngles);
        assertEquals(Map.of("a", "corner A"), lLoaded.mLabels);
        // Double keys come back with their Double values through saveMapOfDouble and
        // loadMapOfDouble.
        assertEquals(Map.of(1.0, 2.5, 2.0, 5.0), lLoaded.mScale);
    }

    @Test
    public void vectorItemsKeepTheirDatesAndSubBranches() throws Exception {
        PersistentContextXML lContext = open();
        // Vector data goes into a destination opened on this context, and the loader below reads
        // from the same context without a save through PersistentManager.
        lContext.doOpenDestination("Log", "events", true);
        VectorSaver lSaver = lContext.createVectorSaver("Events", "Event", "Key");
        // addItem starts an item keyed by this name; the saves after it, sub-element included,
        // belong to it until the next addItem.
        lSaver.addItem("start");
        lSaver.save("when", new Date(1000L));
        lSaver.createSubElement("detail").save("note", "booted");
        lSaver.addItem("stop");
        lSaver.save("when", new Date(2000L));

        // The loader takes the item and list names in the opposite order to createVectorSaver.
        VectorLoader lLoader = lContext.getVectorLoader("Event", "Events", "Key");
        assertTrue(lLoader.nextItem());
        assertEquals("start", lLoader.getCurrentAttributeName());
        assertEquals(new Date(1000L), lLoader.getAttributeValueDate("when"));
        assertEquals("booted", lLoader.getSubBranch("detail").load("note"));
        assertTrue(lLoader.nextItem());
        assertEquals(new Date(2000L), lLoader.getAttributeValueDate("when"));
        // Only the first item got a detail sub-element, so the second gives null.
        assertNull(lLoader.getSubBranch("detail"));
        assertFalse(lLoader.nextItem());
    }

    @Test
    public void oneContextListsQueriesRemovesAndRenames() throws Exception {
        PersistentContextXML lContext = open();
        // A minute back, so the window below surely includes both creation dates.
        Date lBefore = new Date(System.currentTimeMillis() - 60000);
        mManager.save(triangle(), lContext, "tri", true);
        mManager.save(triangle(), lContext, "other", true);
        // Listing follows the order of saving.
        assertEquals(List.of("tri", "other"), mManager.listObjetcs(lContext, TYPE));
        assertTrue(lContext.doesObjectExists(TYPE, "tri"));

        Date lCreated = mManager.getCreationDate(lContext, TYPE, "tri");
        assertNotNull(lCreated);
        Date lAfter = new Date(System.currentTimeMillis() + 60000);
        assertEquals(List.of("tri", "other"), mManager.listObjetcs(lContext, TYPE, lBefore, lAfter));
        // A window that starts a minute after now holds no creation date.
        assertEquals(List.of(), mManager.listObjetcs(lContext, TYPE, lAfter, new Date(lAfter.getTime() + 60000)));

        mManager.rename(lContext, "tri", TYPE, "triangle");
        mManager.remove(lContext, "other", TYPE);
        assertEquals(List.of("triangle"), mManager.listObjetcs(lContext, TYPE));
        // Renaming to an empty name or to the current name is expected to change nothing.
        mManager.rename(lContext, "triangle", TYPE, "");
        mManager.rename(lContext, "triangle", TYPE, "triangle");
        assertEquals(List.of("triangle"), mManager.listObjetcs(lContext, TYPE));
        // The file on disk must show the new name as a quoted string and neither the old nor the
        // removed one.
        String lFile = new String(Files.readAllBytes(REPOSITORY.toPath()), "UTF-8");
        assertTrue(lFile.contains("\"triangle\""));
        assertFalse(lFile.contains("\"tri\""));
        assertFalse(lFile.contains("\"other\""));
        // A fresh open confirms the renamed object loads from the file.
        assertEquals("red", ((Shape) mManager.load(open(), "triangle", TYPE)).mColor);
    }
}
