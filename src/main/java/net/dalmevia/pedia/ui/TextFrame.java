/*
 * Shows the first row of a result set in a dialog, column 1 as read-only text and column 2 as the
 * title, with a CLOSE button that hides it.
 */
package net.dalmevia.pedia.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class TextFrame extends JDialog {

    public TextFrame(JFrame owner, ResultSet rs){

        // Placeholder kept when rs has no row or reading it throws, including a null rs, whose
        // NullPointerException is caught below.
        TextArea text = new TextArea("NO DATA FOUND");

        try {
            if (rs.next()){
                text = new TextArea(rs.getString(1));
                text.setColumns(75);
                text.setEditable(false);
                this.setTitle(rs.getString(2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        JButton btnClose = new JButton(new AbstractAction("CLOSE"){
            public void actionPerformed(ActionEvent e) {
                // Hides the dialog rather than disposing it, so it can be shown again.
                TextFrame.this.setVisible(false);
            }
        });
        buttonPanel.add(btnClose);
        this.getContentPane().add(text);
        this.getContentPane().add(buttonPanel,BorderLayout.SOUTH);

        this.setSize(new Dimension(400,400));
    }
}
