/*
 * Copies a JDBC result set into memory so a Swing table can show it. The constructor drains the
 * cursor once, and after that every getter reads only the stored arrays and never touches rs
 * again.
 */
package net.dalmevia.pedia.ui.utility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Reads every row of rs at once. One column per label: column i holds the row's value i + 1.
 */
public class ResultSetTableModel extends AbstractTableModel {
    List rows = new ArrayList();
    String[] labels = null;

    /**
     * rs is read to its end and is not closed here, so the caller still owns it. Extra columns in
     * rs are ignored, and fewer columns than labels makes getObject throw SQLException partway
     * through the loop.
     */
    public ResultSetTableModel(ResultSet rs, String[] labels) throws SQLException {
        this.labels = labels;
        while (rs.next()){
            // A fresh array per row keeps rows independent, so getValueAt(r, c) returns the value
            // read from column c + 1 of row r.
            Object[] row = new Object[labels.length];
            for (int i = 0; i < labels.length; i++){
                row[i] = rs.getObject(i + 1);
            }
            rows.add(row);
        }
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return labels.length;
    }

    public String getColumnName(int column) {
        return labels[column];
    }

    public Object getValueAt(int row, int column) {
        return ((Object[])rows.get(row))[column];
    }
}
