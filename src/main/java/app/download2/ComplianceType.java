package app.download2;

public enum ComplianceType {
    ;
}
