/*
 * Builds the "Base Image" panel: a split pane with an "Open Image" button stacked over a
 * scrollable image list on the left and an OriginalImage panel on the right. The constructor
 * creates and lays out every component once through initComponents. No listeners, list entries or
 * image are attached here, so other classes use the public button, list and image panel to hook in
 * behaviour and content.
 */
package ch.ethz.inf.csts.modules.steganography.gui;

import ch.ethz.inf.csts.modules.steganography.OriginalImage;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

public class ImageSelector extends JPanel {
	public JButton btnOpenImage;
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	private JSplitPane jSplitPane1;
	public JList lstImages;
	public OriginalImage pnlSelectedImage;

	/** Creates new form ImageSelector */
	public ImageSelector() {
		initComponents();
	}

	private void initComponents() {
		jSplitPane1 = new JSplitPane();
		jPanel1 = new JPanel();
		jScrollPane1 = new JScrollPane();
		// Starts with an empty model, so nothing is listed until entries are supplied from
		// outside.
		lstImages = new JList();
		btnOpenImage = new JButton();
		pnlSelectedImage = new OriginalImage();

		setBorder(BorderFactory.createTitledBorder(null, "Base Image",
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Arial", Font.PLAIN, 12)));
		setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N

		// The left side starts 128 pixels wide, just over the 127-pixel preferred width of its
		// button and list column.
		jSplitPane1.setDividerLocation(128);

		lstImages.setFont(new Font("Arial", Font.PLAIN, 12));
		jScrollPane1.setViewportView(lstImages);

		btnOpenImage.setFont(new Font("Arial", Font.PLAIN, 12));
		btnOpenImage.setText("Open Image");

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// -1 and 32767 are GroupLayout.DEFAULT_SIZE and Short.MAX_VALUE, so the button and the
		// list share one column that stretches with the split pane's left side.
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(btnOpenImage, -1, 127, 32767)
						.addComponent(jScrollPane1, -1, 127, 32767));

		// The button is pinned to its preferred height of 23 pixels, because -2 (PREFERRED_SIZE)
		// is both its minimum and its maximum; the list below it takes all remaining height.
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addComponent(btnOpenImage, -2, 23, -2)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jScrollPane1, -1, 108,
												32767)));

		jSplitPane1.setLeftComponent(jPanel1);

		GroupLayout pnlSelectedImageLayout = new GroupLayout(pnlSelectedImage);
		pnlSelectedImage.setLayout(pnlSelectedImageLayout);
		// OriginalImage gets no child components; the bare gaps only give it a 136 by 137
		// preferred size that can grow without limit.
		pnlSelectedImageLayout.setHorizontalGroup(pnlSelectedImageLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0,
						136, 32767));
		pnlSelectedImageLayout.setVerticalGroup(pnlSelectedImageLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0,
						137, 32767));

		jSplitPane1.setRightComponent(pnlSelectedImage);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(jSplitPane1, -1,
				270, 32767));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(jSplitPane1, -2,
				139, 32767));
	}
}
