/*
 * Declares the method a component implements to inject a DiagramFragment.
 */
package com.beldelix.meditationtimer.main.start.profile.diagram;

public interface DiagramFragment_GeneratedInjector {
  void injectDiagramFragment(DiagramFragment diagramFragment);
}
