/*
 * Stand-in for WindowBuilder's FocusTraversalOnArray helper, which no registry serves; written from
 * its use in formPrincipale. The focus moves through the array's components in order, wrapping at
 * both ends and passing over those that cannot take the focus.
 */
package org.eclipse.wb.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

public class FocusTraversalOnArray extends FocusTraversalPolicy {

	private final Component[] components;

	public FocusTraversalOnArray(Component[] components) {
		this.components = components;
	}

	private boolean accept(Component c) {
		return c.isVisible() && c.isDisplayable() && c.isEnabled() && c.isFocusable();
	}

	private int indexOf(Component c) {
		for (int i = 0; i < components.length; i++) {
			if (components[i] == c) {
				return i;
			}
		}
		return -1;
	}

	/* The first component that can take the focus, from index start moving by step */
	private Component cycle(int start, int step) {
		int n = components.length;
		for (int k = 0; k < n; k++) {
			Component c = components[Math.floorMod(start + k * step, n)];
			if (accept(c)) {
				return c;
			}
		}
		return null;
	}

	@Override
	public Component getComponentAfter(Container container, Component component) {
		return cycle(indexOf(component) + 1, 1);
	}

	@Override
	public Component getComponentBefore(Container container, Component component) {
		int i = indexOf(component);
		return cycle(i < 0 ? components.length - 1 : i - 1, -1);
	}

	@Override
	public Component getFirstComponent(Container container) {
		return cycle(0, 1);
	}

	@Override
	public Component getLastComponent(Container container) {
		return cycle(components.length - 1, -1);
	}

	@Override
	public Component getDefaultComponent(Container container) {
		return getFirstComponent(container);
	}
}
