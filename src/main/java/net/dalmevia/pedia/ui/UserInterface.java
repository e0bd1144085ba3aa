/*
 * Swing window for browsing and changing page records through one shared QueryManager. Three
 * buttons run a query, and fillTable turns the returned ResultSet into a fresh table in the
 * centre, then hands the result set back to qm for closing. TEST opens and closes a separate
 * connection, FIX asks for a namespace number and runs the bulk update, and EXIT ends the process.
 * The label at the bottom reports progress and row counts.
 */
package net.dalmevia.pedia.ui;

import com.galnevex.utility.database.DbConnector;
import com.galnevex.utility.database.QueryManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.dalmevia.pedia.ui.utility.CustomTable;
import net.dalmevia.pedia.ui.utility.ResultSetTableModel;

import org.apache.log4j.Logger;

public class UserInterface extends JFrame {
    Logger logger = com.galnevex.utility.logger.Logger.getLogger(UserInterface.class);
    JButton test = new JButton();
    JButton allPages = new JButton();
    JButton guidePages = new JButton();
    JButton readyGuidePages = new JButton();
    JButton exit = new JButton();
    JButton fix = new JButton();
    /**
     * Replaced by a new table on every fillTable call.
     */
    CustomTable dataArea = new CustomTable(this);
    JScrollPane scrollableTable = null;
    JLabel message = new JLabel("ready ");

    /**
     * Shared by every action, so the statements map it keeps spans all button presses; it starts
     * with its field defaults and the constructor then sets type and server.
     */
    QueryManager qm = new QueryManager();

    public UserInterface(){

        // createUI only builds and wires the buttons; the QueryManager settings below are read
        // only when a button is pressed, so this order does not affect them.
        createUI();

        // QueryManager's own dbType default is not DbConnector.MYSQL, the only type DbConnector's
        // switch opens, so it is set here; the server comes from the pedia.server system property.
        qm.setDbType(DbConnector.MYSQL);
        qm.setServer(UIConstants.DATABASE_SERVER);

        JPanel messagePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        messagePanel.add(message);

        this.getContentPane().add(messagePanel,BorderLayout.SOUTH);

        this.setSize(new Dimension(640,480));
    }

    void createUI(){
        this.getContentPane().setLayout(new BorderLayout(5,5));

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER,5,5));
        buttons.add(test);
        buttons.add(allPages);
        buttons.add(guidePages);
        buttons.add(readyGuidePages);
        buttons.add(fix);
        buttons.add(exit);

        this.getContentPane().add(buttons,BorderLayout.NORTH);

        Action allPagesAction = new AbstractAction("ALL PAGES"){
                public void actionPerformed(ActionEvent e) {
                    ResultSet rs = qm.getAllPages();
                    // A null result means the query method caught and logged a failure; the table
                    // on screen stays as it was.
                    if (rs != null){
                        fillTable(rs);
                    } else {
                        logger.error("Empty ResultSet !");
                    }
                }
            };

        Action guideAction = new AbstractAction("GUIDE"){
                public void actionPerformed(ActionEvent e) {
                    ResultSet rs = qm.getGuidePages();
                    if (rs != null){
                        fillTable(rs);
                    } else {
                        logger.error("Empty ResultSet !");
                    }
                }
            };

        Action readyGuideAction = new AbstractAction("GUIDE CON AUTORE"){
                public void actionPerformed(ActionEvent e) {
                    ResultSet rs = qm.getGuideConAutore();
                    if (rs != null){
                        fillTable(rs);
                    } else {
                        logger.error("Empty ResultSet !");
                    }
                }
            };

         Action exitAction = new AbstractAction("EXIT"){
                public void actionPerformed(ActionEvent e) {
                    System.exit(0);
                }
            };

         Action testAction = new AbstractAction("TEST"){
                public void actionPerformed(ActionEvent e) {
                    // Opens a separate connection with fixed credentials on the same server, not
                    // through qm, so nothing is added to qm's tracked statements; null means
                    // DbConnector caught and printed the failure.
                    Connection con = new DbConnector(DbConnector.MYSQL,"pedia","PASSWORD_PLACEHOLDER","pedia",UIConstants.DATABASE_SERVER).getConnection();
                    if (con != null){
                        JOptionPane.showMessageDialog(UserInterface.this,"Connection Successfull !");
                        try {
                            // Closed at once, since only the ability to connect is being checked.
                            con.close();
                        } catch (SQLException e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        JOptionPane.showMessageDialog(UserInterface.this,"Cannot Connect !","Error",JOptionPane.ERROR_MESSAGE);
                    }
                }
            };
            Action fixAction = new AbstractAction("FIX"){
                public void actionPerformed(ActionEvent e) {
                    // showInputDialog returns null on cancel; Integer.parseInt then throws
                    // NumberFormatException, as it does for non-numeric text, and the handler ends
                    // before any update or message.
                    String namespace = JOptionPane.showInputDialog("INSERIRE IL NUOVO CODICE NAMESPACE");
                    // Runs on the event thread, so the window does not repaint until every row has
                    // been updated.
                    int rows = qm.updateGuideNamespace(Integer.parseInt(namespace));
                    JOptionPane.showMessageDialog(UserInterface.this,"Rows updated = "+rows);
                }
            };
        allPages.setAction(allPagesAction);
        guidePages.setAction(guideAction);
        readyGuidePages.setAction(readyGuideAction);
        test.setAction(testAction);
        exit.setAction(exitAction);
        fix.setAction(fixAction);
    }

    public static void main(String[] args){
        new UserInterface().setVisible(true);
    }

    /**
     * Builds a new model and table on each call and swaps the scroll pane, so only the latest
     * query's rows are shown.
     */
    final void fillTable(ResultSet rs){
        try {
            message.setText("getting data");
            repaint();
            // The same three headers are passed whichever query produced rs.
            String[] labels = {"id","namespace","title"};
            ResultSetTableModel model = new ResultSetTableModel(rs,labels);
            // Replaces the table held in the field; the old one is dropped with its scroll pane
            // below.
            dataArea = new CustomTable(this,model);
            if (scrollableTable != null){
                this.getContentPane().remove(scrollableTable);
            }
            scrollableTable =
                new JScrollPane(dataArea);
            scrollableTable.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            // The previous scroll pane is taken out above, so CENTER holds only the new one, and
            // validate() lays it out.
            this.getContentPane().add(scrollableTable,BorderLayout.CENTER);
            this.getContentPane().validate();
            // Reports the model's row count, for example "Table contains 42 rows".
            message.setText("Table contains "+model.getRowCount() +" rows");
            repaint();
        } catch (SQLException e) {
            e.printStackTrace();
            // On failure the status shows the message and the previous table stays in place; the
            // result set is still closed below.
            message.setText("Error : "+e.getMessage());
            repaint();
        }
        // The model holds every row, so the result set and its connection are released here.
        qm.closeResultSet(rs);
    }
}
