package app.core;

import java.util.Map;

/**
 * Names a person id for the missing_keys error of saving a moment: the name the save request
 * knows for that id, or "#id" when it has none. Kind 0 is used on create, kind 1 for people added
 * on update; both name the same way.
 */
public final class PersonNameFormatter implements ValueTransform {
    public final SaveRequest request;
    public final int kind;

    public PersonNameFormatter(SaveRequest request, int kind) {
        this.request = request;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object person) {
        int id = ((Number) person).intValue();
        Map names = this.request.names;
        Object name = names != null ? names.get(id) : null;
        if (name instanceof String && !StringUtils.isBlank((String) name)) {
            return name;
        }
        return "#" + id;
    }
}
