CREATE TABLE IF NOT EXISTS collection (
  id ${pk},
  name VARCHAR(254) NOT NULL,
  location VARCHAR(254) NOT NULL DEFAULT '/',
  archived_directly BOOLEAN
);
CREATE TABLE IF NOT EXISTS report_card (
  id ${pk},
  name VARCHAR(254) NOT NULL,
  collection_id BIGINT,
  type VARCHAR(16) NOT NULL DEFAULT 'question',
  archived BOOLEAN NOT NULL DEFAULT FALSE,
  dashboard_id BIGINT,
  created_at ${timestamp},
  FOREIGN KEY (collection_id) REFERENCES collection (id) ON DELETE CASCADE
);
CREATE TABLE IF NOT EXISTS action (
  id ${pk},
  model_id BIGINT NOT NULL,
  collection_id BIGINT,
  archived BOOLEAN NOT NULL DEFAULT FALSE,
  FOREIGN KEY (model_id) REFERENCES report_card (id) ON DELETE CASCADE,
  FOREIGN KEY (collection_id) REFERENCES collection (id) ON DELETE SET NULL
);
CREATE TABLE IF NOT EXISTS metabase_table (
  id ${pk},
  name VARCHAR(254) NOT NULL,
  collection_id BIGINT,
  is_published BOOLEAN NOT NULL DEFAULT FALSE,
  archived_at TIMESTAMP NULL,
  FOREIGN KEY (collection_id) REFERENCES collection (id) ON DELETE SET NULL
);
CREATE TABLE IF NOT EXISTS change_log (
  id ${pk},
  table_name VARCHAR(254) NOT NULL,
  row_id BIGINT NOT NULL,
  action VARCHAR(16) NOT NULL,
  created_at ${timestamp},
  position BIGINT
)
