/*
 * Table model over a fixed data array that reports column 0 as ImageIcon, so JTable draws it as an
 * icon, and every other column as Object; the dialog argument is not stored.
 */
package kr.co.LanvoRix.UI;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableModel;

public class ImageTableModel extends DefaultTableModel {
  ImageTableModel(UBIKeyTranxPhoneDlg dlg, Object[][] data, Object[] columnNames) {
    super(data, columnNames);
  }
  
  @Override
  public Class getColumnClass(int col) {
    Class returnValue;
    if (col == 0) {
      returnValue = ImageIcon.class;
    } else {
      returnValue = Object.class;
    } 
    return returnValue;
  }
}
