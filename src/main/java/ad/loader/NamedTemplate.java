/*
 * Pairs a name with a parsed Template and holds no logic of its own.
 */
package ad.loader;

public class NamedTemplate {
    public final String name;
    public final Template template;

    public NamedTemplate(String name, Template template) {
        this.name = name;
        this.template = template;
    }
}
