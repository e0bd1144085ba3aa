/*
 * A Swing table that opens a page on a double click: it reads the id in the selected row's first
 * model column and, if it is a Long, loads that page from a MySQL server and shows it in a new
 * TextFrame owned by the given frame. Both constructors attach the same click listener.
 */
package net.dalmevia.pedia.ui.utility;

import com.galnevex.utility.database.DbConnector;
import com.galnevex.utility.database.QueryManager;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import net.dalmevia.pedia.ui.TextFrame;
import net.dalmevia.pedia.ui.UIConstants;

public class CustomTable extends JTable {

	/**
	 * Used as the parent of every TextFrame opened from this table.
	 */
	JFrame owner = null;
	
	public CustomTable (JFrame owner) {
		super();
		this.owner = owner;

		this.addMouseListener (new MouseAdapter() {
			
			public void mouseClicked (MouseEvent e) {
				// Single clicks keep JTable's normal selection behaviour; only a double click
				// opens a page.
				if ( e.getClickCount() == 2 ) {
					handleDblClick(CustomTable.this.owner, e);
				}
			}
			
		});
	}

	public CustomTable( JFrame owner, TableModel model) {
		
		super(model);
		this.owner = owner;
		
		addMouseListener( new MouseAdapter() {
		
			public void mouseClicked( MouseEvent e) {
				if ( e.getClickCount() == 2 ) {
					handleDblClick( CustomTable.this.owner, e );
				}
			}	
			
		} );		
	}

	// Opens the page whose id is in the first column of the selected row
	public void handleDblClick( JFrame owner, MouseEvent e) {
		// Column 0 of the model, so the id is found even after the columns are moved.
		Object id = this.getModel().getValueAt( this.getSelectedRow(), 0);
		
		// An id of any other type, such as a String or Integer, opens nothing.
		if ( id != null && id instanceof Long  ) {
			QueryManager qm = new QueryManager();
			qm.setServer(UIConstants.DATABASE_SERVER);
			qm.setDbType(DbConnector.MYSQL);
			ResultSet rs = qm.getPage( ((Long)id).intValue());
			
			TextFrame textFrame = new TextFrame(owner, rs);
			textFrame.setVisible(true);
			try {
				// The result set is closed as soon as the TextFrame has been built, so the frame
				// gets it only during construction.
				rs.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				rs = null;
				qm = null;
				textFrame = null;
				id = null;
				System.gc();
			}
		}
		
	}

}
