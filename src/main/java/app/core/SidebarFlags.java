/*
 * Immutable set of three sidebar switches, compared and hashed by value.
 */
package app.core;

public final class SidebarFlags {
  public final boolean directory;
  public final boolean links;
  public final boolean inbox;

  public SidebarFlags(boolean directory, boolean links, boolean inbox) {
    this.directory = directory;
    this.links = links;
    this.inbox = inbox;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof SidebarFlags)) return false;
    SidebarFlags o = (SidebarFlags) other;
    if (this.directory != o.directory) return false;
    if (this.links != o.links) return false;
    if (this.inbox != o.inbox) return false;
    return true;
  }
  @Override
  public int hashCode() {
    // Boolean.hashCode gives 1231 for true and 1237 for false. With all three true, h becomes
    // 1231, then 39392, then 1222383.
    int h = 0;
    h = h * 31 + Boolean.hashCode(this.directory);
    h = h * 31 + Boolean.hashCode(this.links);
    h = h * 31 + Boolean.hashCode(this.inbox);
    return h;
  }
  @Override
  public String toString() {
    // Printed as Flags( rather than the class name.
    StringBuilder b = new StringBuilder("Flags(");
    b.append("directory=").append(this.directory);
    b.append(", links=").append(this.links);
    b.append(", inbox=").append(this.inbox);
    b.append(")");
    return b.toString();
  }
}
