package app.core;

/** One query or form parameter: its name and its value. */
public final class QueryParam {
    public final String name;
    public final String value;

    public QueryParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QueryParam)) {
            return false;
        }
        QueryParam that = (QueryParam) other;
        return name.equals(that.name) && value.equals(that.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode() + (name.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "QueryParam(name=" + name + ", value=" + value + ")";
    }
}
