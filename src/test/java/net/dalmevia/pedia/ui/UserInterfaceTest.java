/*
 * Drives the window's buttons against the local server and checks what ends up in the table and
 * the status label. Each test gets a freshly reloaded database and a new UserInterface, and every
 * window is disposed afterwards so frames don't leak between tests. Most tests go through press,
 * which clicks a button and collects the titles from the third table column. One test counts the
 * server connections held by user pedia before and after several queries.
 */
package net.dalmevia.pedia.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.TextArea;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.swing.JButton;
import javax.swing.JScrollPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The buttons of the window against the stand-in database (stubs/pedia.sql), which pedia.server
 * points at (set in pom.xml).
 */
public class UserInterfaceTest {
    UserInterface ui;

    @Before
    public void loadStandIn() throws Exception {
        assertEquals(0, Runtime.getRuntime().exec(new String[]{"sh", "-c", "mariadb -u root < stubs/pedia.sql"}).waitFor());
        ui = new UserInterface();
    }

    @After
    public void closeWindows() {
        // getWindows lists every window this JVM created, so the TextFrame opened by a double
        // click is disposed as well.
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++){
            windows[i].dispose();
        }
    }

    /** Presses the button, then gives the titles in the table, checking the label's count. */
    String[] press(JButton button) {
        button.doClick();
        // Column 2 holds the title, as the expected arrays in the tests show.
        String[] titles = new String[ui.dataArea.getRowCount()];
        for (int i = 0; i < titles.length; i++){
            titles[i] = (String)ui.dataArea.getValueAt(i, 2);
        }
        assertEquals("Table contains " + titles.length + " rows", ui.message.getText());
        return titles;
    }

    @Test
    public void allPagesListsEveryPage() {
        assertArrayEquals(new String[]{"Pagina_principale", "Guida:Installare_Linux",
                "Guida:Compilare_il_kernel", "Guida:Installare_Linux"}, press(ui.allPages));
        // Comparing against a Long and an Integer checks the types the driver returned for row 4,
        // not just the numbers.
        assertEquals(Long.valueOf(4), ui.dataArea.getValueAt(3, 0));
        assertEquals(Integer.valueOf(1), ui.dataArea.getValueAt(3, 1));
    }

    @Test
    public void guideListsColonTitlesOfNamespaceZero() {
        assertArrayEquals(new String[]{"Guida:Installare_Linux", "Guida:Compilare_il_kernel"},
                press(ui.guidePages));
    }

    @Test
    public void guideConAutoreListsPagesWhoseLatestTextNamesAnAuthor() {
        assertArrayEquals(new String[]{"Guida:Installare_Linux"}, press(ui.readyGuidePages));
    }

    @Test
    public void secondQueryReplacesTheTable() {
        press(ui.allPages);
        press(ui.guidePages);
        // The pane still holds three components after two queries, and the third wraps the current
        // dataArea. So the second query replaced the first table instead of adding another.
        assertEquals(3, ui.getContentPane().getComponentCount());
        assertSame(ui.dataArea, ((JScrollPane)ui.getContentPane().getComponent(2)).getViewport().getView());
        assertEquals(2, ui.dataArea.getRowCount());
    }

    /** The connections user pedia holds open on the server. */
    int connections() throws Exception {
        // The -N flag drops the column header, so the first output line is just the count.
        Process count = Runtime.getRuntime().exec(new String[]{"mariadb", "-u", "root", "-N", "-e",
                "select count(*) from information_schema.processlist where user = 'pedia'"});
        return Integer.parseInt(new BufferedReader(new InputStreamReader(count.getInputStream())).readLine());
    }

    @Test
    public void listsAndFixLeaveNoConnectionOpen() throws Exception {
        int before = connections();
        press(ui.allPages);
        press(ui.guidePages);
        press(ui.readyGuidePages);
        // The update is called directly on qm, since no button is pressed for it.
        ui.qm.updateGuideNamespace(100);
        // Using <= means the lists and the update must not leave any more connections open than
        // there were before.
        assertTrue(connections() <= before);
    }

    @Test
    public void doubleClickOpensTheSelectedPageWithColumnsMoved() {
        press(ui.allPages);
        // Moves the title column to the front. The expected title below shows that the page is
        // still found correctly after the columns are reordered.
        ui.dataArea.moveColumn(2, 0);
        ui.dataArea.setRowSelectionInterval(1, 1);
        // Called directly with a null event in place of a real mouse double click.
        ui.dataArea.handleDblClick(ui, null);
        TextFrame page = null;
        Window[] windows = Window.getWindows();
        // The last visible TextFrame wins. If none is open, page stays null and getTitle fails the
        // test with a NullPointerException.
        for (int i = 0; i < windows.length; i++){
            if (windows[i] instanceof TextFrame && windows[i].isVisible()){
                page = (TextFrame)windows[i];
            }
        }
        assertEquals("Guida:Installare_Linux", page.getTitle());
        assertEquals("{{Autore|Mario}}\nScaricare l'immagine e avviare il computer.",
                ((TextArea)page.getContentPane().getComponent(0)).getText());
    }
}
