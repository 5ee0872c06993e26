/*
 * Table model that passes its rows and column names unchanged to ImageTableModel and reports every
 * cell as read-only.
 */
package kr.co.LanvoRix.UI;

final class NonEditableTableModel extends ImageTableModel {

  NonEditableTableModel(UBIKeyTranxPhoneDlg dlg, Object[][] rowData,
      Object[] columnNames) {
    super(dlg, rowData, columnNames);
  }

  @Override
  public final boolean isCellEditable(int row, int column) {
    return false; // Disallow the editing of any cell
  }
}
